/*
 * Builds one- or two-button alert dialogs through a fluent builder. Builder setters only record
 * text, listeners, colour and cancel flags in MessageBoxParams; create() then constructs the
 * dialog, whose MessageBoxController inflates the layout and wires the button views, and apply()
 * copies the params onto it. A click sends a copy of a stored Message to ButtonHandler, which runs
 * the listener, and a second queued message then dismisses the dialog.
 */
package com.mivefen.student.widget.messagebox;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mivefen.student.R;

import java.lang.ref.WeakReference;

/**
 * Holds no state besides the controller; both constructors use the message_box_style theme and
 * pass this dialog as the controller's dismiss target.
 */
public class MessageBox extends Dialog implements MessageBoxInterface {

	private Builder.MessageBoxController controller;

	/**
	 * 双按钮
	 * 
	 * @param context
	 */
	public MessageBox(Context context) {
		super(context, R.style.message_box_style);
		controller = new Builder.MessageBoxController(context, Builder.MessageBoxController.ButtonNumber.DoubleButton,
				this);
	}

	/**
	 * Built this way, the buttons have no text or listeners until setButton is called on the
	 * controller, which Builder.create() does through apply().
	 */
	public MessageBox(Context context, Builder.MessageBoxController.ButtonNumber buttonNumber) {
		super(context, R.style.message_box_style);
		controller = new Builder.MessageBoxController(context, buttonNumber, this);
	}

	public static class Builder {
		/**
		 * Every create() builds a fresh dialog from these params, so one Builder can produce
		 * several dialogs.
		 */
		private final MessageBoxController.MessageBoxParams params;

		public Builder(Context context) {
			params = new MessageBoxController.MessageBoxParams(context,
					MessageBoxController.ButtonNumber.DoubleButton);
		}

		public Builder(Context context, MessageBoxController.ButtonNumber buttonNumber) {
			params = new MessageBoxController.MessageBoxParams(context, buttonNumber);
		}

		/**
		 * 创建对话框实体
		 * 
		 * @return
		 */
		public MessageBox create() {
			final MessageBox dialog = new MessageBox(params.mContext, params.buttonNumber);
			// apply needs the views that the controller inflated and injected in its constructor.
			params.apply(dialog.controller);
			// Touch-outside cancelling follows mCancelable, back-key cancelling follows
			// backPressCancelable; both default to true.
			if (params.mCancelable) {
				dialog.setCanceledOnTouchOutside(true);
			} else {
				dialog.setCanceledOnTouchOutside(false);
			}
			dialog.setCancelable(params.backPressCancelable);
			dialog.setContentView(dialog.controller.mView);
			return dialog;
		}

		/**
		 * 创建并显示对话框实体
		 * 
		 * @return
		 */
		public MessageBox show() {
			MessageBox dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * 设置 消息 内容
		 * 
		 * @param message
		 */
		public Builder setMessage(String message) {
			params.msg = message;
			// Clears the colour flag so a colour from an earlier setMessage call is not applied to
			// this plain message.
			params.isSetColor = false;
			return this;
		}

		public Builder setMessage(String message, int color, boolean setColor) {
			// color is a colour resource id, resolved here into a colour value; with setColor
			// false the value is stored but the layout's own colour is kept.
			params.color = params.mContext.getResources().getColor(color);
			params.isSetColor = setColor;
			params.msg = message;
			return this;
		}

		/**
		 * 设置 消息 内容
		 * 
		 * @param messageId
		 */
		public Builder setMessage(int messageId) {
			// Goes through the String overload, so this also resets isSetColor.
			setMessage(params.mContext.getResources().getString(messageId));
			return this;
		}

		/**
		 * 是否可以被取消
		 * 
		 * @param cancelable
		 * @return
		 */
		public Builder setCancelable(boolean cancelable) {
			params.mCancelable = cancelable;
			return this;
		}

		/**
		 * 后退键是否可以取消
		 * 
		 * @param dismiss
		 * @return
		 */
		public Builder setBackPressDismissable(boolean dismiss) {
			params.backPressCancelable = dismiss;
			return this;
		}

		/**
		 * 确定按钮 的监听
		 * 
		 * @param okButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(String okButtonText, MessageBoxInterface.OnClickListener listener) {
			params.mPositiveButtonListener = listener;
			params.mPositiveButtonText = okButtonText;
			return this;
		}

		/**
		 * 取消按钮 的监听
		 * 
		 * @param cancelButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(String cancelButtonText, MessageBoxInterface.OnClickListener listener) {
			params.mNegativeButtonListener = listener;
			params.mNegativeButtonText = cancelButtonText;
			return this;
		}

		/**
		 * 确定按钮 的监听
		 * 
		 * @param okButtonTextId
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int okButtonTextId, MessageBoxInterface.OnClickListener listener) {
			params.mPositiveButtonListener = listener;
			params.mPositiveButtonText = params.mContext.getString(okButtonTextId);
			return this;
		}

		/**
		 * 取消按钮 的监听
		 * 
		 * @param cancelButtonTextId
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int cancelButtonTextId, MessageBoxInterface.OnClickListener listener) {
			params.mNegativeButtonListener = listener;
			params.mNegativeButtonText = params.mContext.getString(cancelButtonTextId);
			return this;
		}

		/**
		 * 控制器
		 */
		public static class MessageBoxController {
			/**
			 * SingleButton hides the negative button and the divider line; DoubleButton shows
			 * both.
			 */
			public enum ButtonNumber {
				SingleButton, DoubleButton;
			}

			public Context mContext;

			@ViewInject(R.id.tv_alert_msg)
			public TextView tvMessage;

			@ViewInject(R.id.btn_alert_sure)
			public TextView btnPositiveButton;

			@ViewInject(R.id.btn_alert_cancel)
			public TextView btnNegativeButton;

			@ViewInject(R.id.line_v)
			public View vLine;

			public View mView;

			private Message mButtonPositiveMessage;
			private Message mButtonNegativeMessage;
			/**
			 * Target of the dismiss message sent after each click.
			 */
			private final MessageBoxInterface messageBoxInterface;

			public MessageBoxController(Context context, ButtonNumber buttonNumber,
					MessageBoxInterface messageBoxInterface) {
				// Handler() without a Looper binds to the calling thread's Looper, so the
				// controller must be built on a thread that has one, normally the UI thread.
				mHandler = new ButtonHandler(messageBoxInterface);
				this.messageBoxInterface = messageBoxInterface;
				LayoutInflater inflater = LayoutInflater.from(context);
				// Inflated without a parent view; the dialog later uses mView as its content view.
				mView = inflater.inflate(R.layout.alert_dialog, null);
				// 注解
				ViewUtils.inject(this, mView);

				// mButtonHandler is already set here because field initializers run before the
				// constructor body; in single mode only the positive button gets it.
				if (buttonNumber == ButtonNumber.SingleButton) {
					vLine.setVisibility(View.GONE);
					btnNegativeButton.setVisibility(View.GONE);
					btnPositiveButton.setOnClickListener(mButtonHandler);
				} else {
					vLine.setVisibility(View.VISIBLE);
					btnNegativeButton.setVisibility(View.VISIBLE);
					btnPositiveButton.setOnClickListener(mButtonHandler);
					btnNegativeButton.setOnClickListener(mButtonHandler);
				}
			}

			/**
			 * 设置 按钮
			 * 
			 * @param whichButton
			 *            按钮类型
			 * @param text
			 *            按钮文本
			 * @param listener
			 *            按钮监听
			 * @param msg
			 *            消息
			 */
			public void setButton(int whichButton, String text, MessageBoxInterface.OnClickListener listener, Message msg) {
				// An explicit msg wins; with no listener msg stays null, so clicking that button
				// only dismisses the dialog.
				if (msg == null && listener != null) {
					msg = mHandler.obtainMessage(whichButton, listener);
				}
				// 0 is positive and 1 negative, the same codes ButtonHandler treats as clicks; any
				// other value is ignored.
				switch (whichButton) {
				// 确定
				case 0:
					mButtonPositiveMessage = msg;
					btnPositiveButton.setText(text);
					break;
				// 取消
				case 1:
					mButtonNegativeMessage = msg;
					btnNegativeButton.setText(text);
					break;
				}
			}

			/**
			 * 消息对话框 参数内容
			 */
			public static class MessageBoxParams {
				/** 是否可以被取消 */
				public boolean mCancelable = true;
				/** 后退键 是否可以取消 */
				public boolean backPressCancelable = true;
				public MessageBoxController.ButtonNumber buttonNumber = MessageBoxController.ButtonNumber.DoubleButton;
				/** 消息 */
				public String msg;
				/** 确认按钮的文本 */
				public String mPositiveButtonText;
				/** 确认按钮的回调事件 */
				public MessageBoxInterface.OnClickListener mPositiveButtonListener;
				/** 取消按钮的文本 */
				public String mNegativeButtonText;
				/** 取消按钮的回调事件 */
				public MessageBoxInterface.OnClickListener mNegativeButtonListener;

				public final Context mContext;

				/**
				 * Resolved colour value, not a resource id; used only when isSetColor is true.
				 */
				public int color;
				public boolean isSetColor;

				public MessageBoxParams(Context context, MessageBoxController.ButtonNumber buttonNum) {
					mContext = context;
					buttonNumber = buttonNum;
				}

				/**
				 * 填充内容
				 * 
				 * @param controller
				 */
				public void apply(MessageBoxController controller) {
					// A null or empty message leaves the layout's own text; otherwise the string
					// is parsed as HTML, so tags in it are rendered rather than shown.
					if (!TextUtils.isEmpty(msg)) {
						controller.tvMessage.setText(Html.fromHtml(msg));
						if (isSetColor) {
							controller.tvMessage.setTextColor(color);
						}
					}

					// Both buttons are set even in single-button mode, where the negative one is
					// only hidden; a null text leaves a button blank.
					controller.setButton(0, mPositiveButtonText,
							mPositiveButtonListener, null);// 确定按钮
					controller.setButton(1, mNegativeButtonText,
							mNegativeButtonListener, null);// 取消按钮
				}
			}

			protected Handler mHandler;

			/**
			 * Static, so it holds no hidden reference to the controller; get() may hand null to a
			 * listener once the dialog has been collected.
			 */
			private static final class ButtonHandler extends Handler {
				// Attach to WeakReference to avoid leaking the context
				private WeakReference<MessageBoxInterface> mDialog;

				public ButtonHandler(MessageBoxInterface dialog) {
					mDialog = new WeakReference<MessageBoxInterface>(dialog);
				}

				@Override
				public void handleMessage(Message msg) {
					// For what 0 and 1 obj is an OnClickListener; for what 2 it is the
					// MessageBoxInterface to dismiss.
					switch (msg.what) {
					case 0:
					case 1:
						((MessageBoxInterface.OnClickListener) msg.obj).onClick(mDialog.get());
						break;

					// 隐藏
					case 2:
						((MessageBoxInterface) msg.obj).dismiss();
						break;
					}
				}
			}

			/**
			 * The stored messages are templates: Message.obtain copies them because a sent Message
			 * is recycled after handling and could not be sent again on the next click.
			 */
			private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message m = null;
					if (v == btnPositiveButton && mButtonPositiveMessage != null) {
						m = Message.obtain(mButtonPositiveMessage);
					} else if (v == btnNegativeButton && mButtonNegativeMessage != null) {
						m = Message.obtain(mButtonNegativeMessage);
					}
					// A button with no listener sends nothing here, yet the dialog is still
					// dismissed below.
					if (m != null) {
						m.sendToTarget();
					}
					// Post a message so we dismiss after the above handlers are
					// executed
					mHandler.obtainMessage(2, messageBoxInterface).sendToTarget();
				}
			};
		}
	}

}
