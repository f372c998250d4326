/*
 * Only the link, name, caption, description and picture fields are kept, and present() sends them
 * as extras of a plain send intent to the Facebook app. Every call gets the same fixed request
 * code, which UiLifecycleHelper checks against the result, unlike the SDK's pending call, which
 * also carries a call id.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK's FacebookDialog. The native share dialog lives in the Facebook
 * app: building one fails unless that app is installed, and presenting it starts the app with the
 * shared fields.
 */
public class FacebookDialog {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final int REQUEST_CODE = 0xface;

    private final Activity mActivity;
    private final Bundle mFields;

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
        private final int mRequestCode;

        PendingCall(int requestCode) {
            mRequestCode = requestCode;
        }

        public int getRequestCode() {
            return mRequestCode;
        }
    }

    public static class ShareDialogBuilder {
        private final Activity mActivity;
        private final Bundle mFields = new Bundle();

        public ShareDialogBuilder(Activity activity) {
            mActivity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            mFields.putString("link", link);
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            mFields.putString("name", name);
            return this;
        }

        public ShareDialogBuilder setCaption(String caption) {
            mFields.putString("caption", caption);
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            mFields.putString("description", description);
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            mFields.putString("picture", picture);
            return this;
        }

        public FacebookDialog build() {
            try {
                mActivity.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new FacebookException("The Facebook app is not installed");
            }
            return new FacebookDialog(mActivity, mFields);
        }
    }

    private FacebookDialog(Activity activity, Bundle fields) {
        mActivity = activity;
        mFields = fields;
    }

    public PendingCall present() {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_PACKAGE).putExtras(mFields);
        mActivity.startActivityForResult(intent, REQUEST_CODE);
        return new PendingCall(REQUEST_CODE);
    }
}
