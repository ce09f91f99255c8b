/*
 * Size picker that SwapSettings starts under request 10. Clicking any of the nine radio buttons
 * ends the screen at once, returning that button's label, with every "M" removed and surrounding
 * spaces trimmed, as the "size" extra with RESULT_OK.
 */
package com.android.wy.swapsettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

public class creatswap extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cjswap);

		RadioButton rdn1 = (RadioButton) findViewById(R.id.RadioButton01);
		rdn1.setOnClickListener(this);
		RadioButton rdn2 = (RadioButton) findViewById(R.id.RadioButton02);
		rdn2.setOnClickListener(this);
		RadioButton rdn3 = (RadioButton) findViewById(R.id.RadioButton03);
		rdn3.setOnClickListener(this);
		RadioButton rdn4 = (RadioButton) findViewById(R.id.RadioButton04);
		rdn4.setOnClickListener(this);
		RadioButton rdn5 = (RadioButton) findViewById(R.id.RadioButton05);
		rdn5.setOnClickListener(this);
		RadioButton rdn6 = (RadioButton) findViewById(R.id.RadioButton06);
		rdn6.setOnClickListener(this);
		RadioButton rdn7 = (RadioButton) findViewById(R.id.RadioButton07);
		rdn7.setOnClickListener(this);
		RadioButton rdn8 = (RadioButton) findViewById(R.id.RadioButton08);
		rdn8.setOnClickListener(this);
		RadioButton rdn9 = (RadioButton) findViewById(R.id.RadioButton09);
		rdn9.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		RadioButton rb = (RadioButton) v;
		// A label "64M" yields "64"; SwapSettings passes this string unchanged to mkswapfile.
		String vb= ((String) rb.getText()).replace("M", "").trim();
		Bundle b=new Bundle();
		b.putString("size",vb);
		Intent i = new Intent();
		i.putExtras(b);
		// The result must be set before finish for onActivityResult to see RESULT_OK and the
		// extra; leaving with Back returns a cancelled result instead.
		setResult(RESULT_OK, i);
		creatswap.this.finish();
	}
	
}
