/*
 * Fragment shown when the user is not logged in: it inflates the unlogin layout, shows an optional
 * message passed as the "msg" argument, and attaches a click listener to the login button.
 */
package com.mivefen.student.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivefen.student.R;

public class UnLoginedFragment extends BaseFragment {
    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_unlogin;
    }
    private String msg;
    private TextView tvMsg;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void getFragmentArguments(Bundle arguments) {
        super.getFragmentArguments(arguments);
        // Arguments are optional; with none, msg stays null.
        if (arguments != null) {
            msg= arguments.getString("msg");
        }
    }

    @Override
    public void initFragmentView(View view) {
        // Views are looked up by hand; BaseFragment calls this only on first inflation.
        Button btnLogin= (Button) view.findViewById(R.id.btn_login);
        tvMsg= (TextView) view.findViewById(R.id.tv_showmsg);
        btnLogin.setOnClickListener(onClickListener);
        // A null or empty message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tvMsg=null;
        msg=null;
    }

    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

}
