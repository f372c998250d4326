package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK's WebDialog. There is no Facebook page to load, so the feed
 * dialog lists the keys and values it would post.
 */
public class WebDialog extends Dialog {
    private WebDialog(Context context, Bundle params) {
        super(context);
        StringBuilder text = new StringBuilder();
        for (String key : params.keySet()) {
            text.append(key).append(": ").append(params.getString(key)).append('\n');
        }
        TextView view = new TextView(context);
        view.setText(text);
        setContentView(view);
    }

    public static class FeedDialogBuilder {
        private final Context mContext;
        private final Bundle mParams;

        public FeedDialogBuilder(Context context, Session session, Bundle params) {
            mContext = context;
            mParams = params;
        }

        public WebDialog build() {
            return new WebDialog(mContext, mParams);
        }
    }
}
