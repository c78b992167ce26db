/*
 * A spinner adapter for seven languages. The closed spinner shows only a flag, while each
 * drop-down row shows the flag plus the language name from Languages. Both views inflate a new row
 * on every call and ignore convertView. A switch maps position to flag, and position 6 and higher
 * fall to the Italian flag. getDropDownView indexes Languages by position, so positions must stay
 * below its length of 7.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Icon_Adapter extends ArrayAdapter {

	/**
	 * The order must match the switch cases in both views: index 0 English through 6 Italian.
	 */
	public String[] Languages = { Conf.getString("lang_English"),
			Conf.getString("lang_Bulgarian"),
			Conf.getString("lang_Trukish"),
			Conf.getString("lang_German"),
			Conf.getString("lang_Spanish"),
			Conf.getString("lang_French"),
			Conf.getString("lang_Italian") };

	public Icon_Adapter(Context context, int textViewResourceId,
			String[] strings) {
		// The strings passed here set the item count, but the labels shown come from Languages.
		super(context, textViewResourceId, strings);

	}

	@Override
	public View getDropDownView(int pos, View convertView, ViewGroup parent) {

		// Rows are inflated from the static Conf.context rather than the adapter's own context.
		LayoutInflater inflater = (LayoutInflater) Conf.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(Conf.getLayout("my_spinner"), parent, false);

		TextView label = (TextView) row.findViewById(Conf.getId("language"));
		// Medium inverse text appearance, applied through the application context.
		label.setTextAppearance(Conf.context.getApplicationContext(),
				android.R.style.TextAppearance_Medium_Inverse);
		label.setText(Languages[pos]);

		ImageView icon = (ImageView) row.findViewById(Conf.getId("icon"));

		switch (pos) {

		case 0:
			icon.setImageResource(Conf.getDrawable("english"));
			break;
		case 1:
			icon.setImageResource(Conf.getDrawable("bulgaria"));
			break;
		case 2:
			icon.setImageResource(Conf.getDrawable("turkey"));
			break;

		case 3:
			icon.setImageResource(Conf.getDrawable("germany"));
			break;
		case 4:
			icon.setImageResource(Conf.getDrawable("spain"));
			break;
		case 5:
			icon.setImageResource(Conf.getDrawable("france"));
			break;
		// Position 6 and any higher position get the Italian flag.
		default:
			icon.setImageResource(Conf.getDrawable("italy"));
			break;
		}
		return row;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) Conf.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(Conf.getLayout("my_spinner1"), parent, false);
		// Sets 8-pixel left, right and bottom padding on the parent on every call.
		parent.setPadding(8, 0, 8, 8);
		ImageView icon = (ImageView) row.findViewById(Conf.getId("icon"));

		switch (pos) {

		case 0:
			icon.setImageResource(Conf.getDrawable("english"));
			break;
		case 1:
			icon.setImageResource(Conf.getDrawable("bulgaria"));
			break;
		case 2:
			icon.setImageResource(Conf.getDrawable("turkey"));
			break;

		case 3:
			icon.setImageResource(Conf.getDrawable("germany"));
			break;
		case 4:
			icon.setImageResource(Conf.getDrawable("spain"));
			break;
		case 5:
			icon.setImageResource(Conf.getDrawable("france"));
			break;
		default:
			icon.setImageResource(Conf.getDrawable("italy"));
			break;
		}
		return row;
	}
}
