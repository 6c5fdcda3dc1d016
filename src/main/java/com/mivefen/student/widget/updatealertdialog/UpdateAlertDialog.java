/*
 * Builds and shows a three-button update prompt where the update can be forced or suggested.
 * Builder setters fill a ControllerParams held in a static field. create() then constructs the
 * dialog, whose constructor inflates the layout into a new Controller held in another static
 * field, and apply() copies the params onto that controller's views. A button click sends the
 * listener's stored message to a ButtonHandler and then a dismiss message. Because both fields are
 * static, a Builder must exist before the dialog constructor runs, and each new Builder or dialog
 * replaces the previous one's state.
 */
package com.mivefen.student.widget.updatealertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivefen.student.R;

import java.lang.ref.WeakReference;

/**
 * 简单实现
 * 支撑强制更新与建议更新
 */

public class UpdateAlertDialog extends Dialog implements UpdateAlertInterface {

    /**
     * Static and shared with Builder.create(), which reads it right after constructing the dialog;
     * every new dialog overwrites it.
     */
    private static UpdateAlertDialog.Builder.Controller controller;

    /**
     * The Controller built here reads the Builder's static params to decide whether the middle
     * button shows, so setIsForceUpdate and setIsAutoUpdate must be called before this runs.
     */
    public UpdateAlertDialog(Context context) {
        super(context, R.style.message_box_style);
        controller = new UpdateAlertDialog.Builder.Controller(context, this);
    }

    public static class Builder {
        /**
         * Static, so creating a second Builder replaces the params of the first one before that
         * one's create() is called.
         */
        private static UpdateAlertDialog.Builder.Controller.ControllerParams params;

        public Builder(Context context) {
            params = new Controller.ControllerParams(context);
        }

        public UpdateAlertDialog.Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public UpdateAlertDialog.Builder setTitle(int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public UpdateAlertDialog.Builder setMessage(int messageId) {
            setMessage(params.context.getResources().getString(messageId));
            return this;
        }

        public UpdateAlertDialog.Builder setIsForceUpdate(boolean isForceUpdate){
            params.isForceUpdate = isForceUpdate;
            return this;
        }

        public UpdateAlertDialog.Builder setIsAutoUpdate(boolean isAutoUpdate){
            params.isAutoUpdate = isAutoUpdate;
            return this;
        }

        public UpdateAlertDialog.Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        public UpdateAlertDialog.Builder setLeftButton(int textId, UpdateAlertInterface.OnClickListener listener) {
            params.leftButtonTitle = params.context.getText(textId);
            params.leftOnClickListener = listener;
            return this;
        }

        public UpdateAlertDialog.Builder setMiddleButton(int textId, UpdateAlertInterface.OnClickListener listener) {
            params.middleButtonTitle = params.context.getText(textId);
            params.middleOnClickListener = listener;
            return this;
        }

        public UpdateAlertDialog.Builder setRightButton(int textId, UpdateAlertInterface.OnClickListener listener) {
            params.rightButtonTitle = params.context.getText(textId);
            params.rightOnClickListener = listener;
            return this;
        }

        /**
         * The order is required. The dialog constructor must run first so that controller points
         * at its freshly inflated views, then apply() fills those views, and only then does the
         * view become the content. Touching outside the dialog never cancels it.
         */
        public UpdateAlertDialog create() {
            final UpdateAlertDialog dialog = new UpdateAlertDialog(params.context);

            params.apply(controller);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(controller.mContentView);
            // 强制更新禁用返回键
            if (params.isForceUpdate && !params.isAutoUpdate){
                // Only the combination of isForceUpdate true and isAutoUpdate false installs the
                // listener; a forced but auto update keeps the normal back behaviour.
                dialog.setOnKeyListener(onKeyListener);
            }
            return dialog;
        }

        public void show() {
            create().show();
        }

        /**
         * Returns true only for a back press whose repeat count is 0, which consumes it so the
         * dialog stays open; any other key event returns false and gets default handling.
         */
        public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }else {
                    return false;
                }
            }
        };

        /**
         * 动态设置
         */
        private static class Controller {
            protected Handler mHandler;

            private TextView title;
            private TextView messageContent;
            private Button leftButton;
            private Button middleButton;
            private Button rightButton;
            private View mContentView;
            private UpdateAlertInterface updateAlertInterface;

            /**
             * Each click sends a copy made with Message.obtain rather than the stored message
             * itself, because a sent message is recycled after handling and the stored template
             * must stay usable for later clicks. A button whose listener was null has no stored
             * message, so clicking it only dismisses.
             */
            private final View.OnClickListener mButtonHandler = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message m = null;
                    if (v == leftButton && mLeftButtonMessage != null) {
                        m = Message.obtain(mLeftButtonMessage);
                    } else if (v == rightButton && mRightButtonMessage != null) {
                        m = Message.obtain(mRightButtonMessage);
                    } else if (v == middleButton && mMiddleButtonMessage != null) {
                        m = Message.obtain(mMiddleButtonMessage);
                    }


                    if (m != null) {
                        m.sendToTarget();
                    }
                    // Post a message so we dismiss after the above handlers are executed

                    mHandler.obtainMessage(3,updateAlertInterface).sendToTarget();
                }
            };

            private Controller(Context context, UpdateAlertInterface updateAlertInterface) {
                mHandler = new UpdateAlertDialog.Builder.Controller.ButtonHandler(updateAlertInterface);
                this.updateAlertInterface = updateAlertInterface;
                mContentView = LayoutInflater.from(context).inflate(R.layout.layout_update_version, null);
                title = (TextView) mContentView.findViewById(R.id.alert_title);
                messageContent = (TextView) mContentView.findViewById(R.id.alert_message);
                leftButton = (Button) mContentView.findViewById(R.id.alert_left_button);
                middleButton = (Button) mContentView.findViewById(R.id.alert_middle_button);
                rightButton = (Button) mContentView.findViewById(R.id.alert_right_button);

                // The middle button stays visible only when isForceUpdate is false and
                // isAutoUpdate is true. For example, forced=false and auto=false hides it, because
                // !isAutoUpdate is true.
                if (params.isForceUpdate || !params.isAutoUpdate){
                    middleButton.setVisibility(View.GONE);
                }

                leftButton.setOnClickListener(mButtonHandler);
                middleButton.setOnClickListener(mButtonHandler);
                rightButton.setOnClickListener(mButtonHandler);
            }

            /**
             * whichButton is 0, 1 or 2 for the left, middle or right button and becomes the
             * Message.what that ButtonHandler switches on. A null listener leaves msg null, so
             * that button's click only dismisses. Any other index matches no case and changes
             * nothing.
             */
            private void setButton(int whichButton, CharSequence text, UpdateAlertInterface.OnClickListener listener, Message msg) {

                if (msg == null && listener != null) {
                    msg = mHandler.obtainMessage(whichButton, listener);
                }

                switch (whichButton) {
                    case 0:
                        this.mLeftButtonMessage = msg;
                        leftButton.setText(text);
                        break;
                    case 1:
                        this.mMiddleButtonMessage = msg;
                        middleButton.setText(text);
                        break;
                    case 2:
                        this.mRightButtonMessage = msg;
                        rightButton.setText(text);
                        break;
                }
            }

            /**
             * Click templates, one per button, filled by setButton and copied on each click; null
             * means no listener.
             */
            private Message mLeftButtonMessage;

            private Message mMiddleButtonMessage;


            private Message mRightButtonMessage;

            /**
             * Holder filled by the Builder setters; nothing reaches the views until apply() runs.
             */
            private static class ControllerParams {
                public ControllerParams(Context context) {
                    this.context = context;
                }

                private Context context;

                private CharSequence title;

                private String message;

                private boolean isForceUpdate;

                private boolean isAutoUpdate;

                private CharSequence leftButtonTitle;
                private CharSequence middleButtonTitle;
                private CharSequence rightButtonTitle;

                private UpdateAlertInterface.OnClickListener leftOnClickListener;
                private UpdateAlertInterface.OnClickListener middleOnClickListener;
                private UpdateAlertInterface.OnClickListener rightOnClickListener;

                /**
                 * Titles of buttons that were never set are passed as null. The middle button's
                 * text and message are set even when that button is hidden.
                 */
                private void apply(UpdateAlertDialog.Builder.Controller controller) {
                    controller.messageContent.setText(message);
                    controller.title.setText(title);
                    controller.setButton(0, leftButtonTitle, leftOnClickListener, null);
                    controller.setButton(1, middleButtonTitle, middleOnClickListener, null);
                    controller.setButton(2, rightButtonTitle, rightOnClickListener, null);
                }
            }

            /**
             * The dialog is held only through a WeakReference, so get() returns null once the
             * dialog has been garbage-collected, and that null is what the listener then receives.
             */
            private static final class ButtonHandler extends Handler {
                // Button clicks have Message.what as the button index 0, 1 or 2; 3 dismisses
                private WeakReference<UpdateAlertInterface> mUpdateAlertInterface;

                public ButtonHandler(UpdateAlertInterface dialog) {
                    mUpdateAlertInterface = new WeakReference<>(dialog);
                }

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {

                        case 0:
                        case 1:
                        case 2:
                            ((UpdateAlertInterface.OnClickListener) msg.obj).onClick(mUpdateAlertInterface.get());
                            break;

                        // Here obj is the dialog that mButtonHandler attached, not a listener.
                        case 3:
                            ((UpdateAlertInterface) msg.obj).dismiss();
                    }
                }
            }
        }
    }
}
