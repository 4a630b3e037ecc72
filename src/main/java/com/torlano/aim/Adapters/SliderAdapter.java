/*
 * Pages notification strings in a ViewPager, one inflated item_slider view per string.
 * instantiateItem builds and attaches each page and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes the same view. Tapping a
 * page opens a dialog holding its text.
 */
package com.torlano.aim.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlano.aim.R;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

	private List<String> notificationlist;
	private Context context;

	public SliderAdapter(Context context, List<String> notificationlist) {
		this.context = context;
		this.notificationlist = notificationlist;
	}

	@Override
	public int getCount() {
		return notificationlist.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_slider, null);
		final TextView textView = view.findViewById(R.id.textView);
		LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
		textView.setText(notificationlist.get(position));
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty strings open no dialog. The text is read back from the page's own
				// TextView, which holds the list entry set above.
				if(!textView.getText().toString().equals("")){
					showNotification("Notification",textView.getText().toString());
				}
			}
		});
		// The container is cast to ViewPager, so this adapter only works when attached to one. The
		// page is added to the pager and returned so later calls can find it.
		ViewPager vp = (ViewPager) container;
		vp.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager vp = (ViewPager) container;
		View view = (View) object;
		vp.removeView(view);
	}

	/**
	 * Builds a dialog on the adapter's context with a single "ok" button, which only dismisses it.
	 */
	private void showNotification(String title,String message){

		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton("ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}
						)
				.show();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

}
