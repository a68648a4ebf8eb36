package com.brilalin.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brilalin.main.network.NetManger;

/** The launcher: sends the app authentication request for the typed user code. */
public class LoginScreen extends BaseActivity {

	private EditText userCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		userCode = findViewById(R.id.user_code);
		// MainScreen finishes this screen once it opens.
		MainScreen.parentActivity = this;
	}

	public void onLoginClick(View v) {
		NetManger.getInstance().sendAppAttenticationRequest(this, userCode.getText().toString().trim());
	}
}
