/*
 * Binds a list of string maps to inflated list rows. Each row shows the map's "name" text and an
 * icon that ImageLoader gets from the "iconlink" value. Row backgrounds alternate grey and dark
 * grey by position, and the icon spins once each time a row is bound. getCount and getView read
 * the caller's list itself, not a copy.
 */
package adnetwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarelia.call.pic.in.pic.photo.collage.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TicktostartAdapter extends BaseAdapter
{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so each constructor call replaces the inflater that all instances share with one
	 * from the newest activity.
	 */
	private static LayoutInflater inflater=null;
	public ImageLoader imageLoader;

	public TicktostartAdapter(Activity a, ArrayList<HashMap<String, String>> d)
	{
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	public int getCount()
	{
		return data.size();
	}

	/**
	 * Returns the position itself, not the row's map, so callers that want the data must index the
	 * list.
	 */
	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi=convertView;
		// A recycled row is reused as it is, and its title text and background colour are
		// overwritten below.
		if(convertView==null)
			vi = inflater.inflate(R.layout.adview_listitem, null);

		TextView title = (TextView)vi.findViewById(R.id.appname);
		LinearLayout lin_color = (LinearLayout)vi.findViewById(R.id.lin_color);

		// Cases 0 to 5 give the same result as the fallback rule: even positions get GRAY and odd
		// ones DKGRAY, e.g. position 7 gives 7%2=1, dark grey.
		if (position==0)
		{
			lin_color.setBackgroundColor(Color.GRAY);
		}
		else if (position==1)
		{
			lin_color.setBackgroundColor(Color.DKGRAY);
		}
		else if (position==2)
		{
			lin_color.setBackgroundColor(Color.GRAY);
		}
		else if (position==3)
		{
			lin_color.setBackgroundColor(Color.DKGRAY);
		}
		else if (position==4)
		{
			lin_color.setBackgroundColor(Color.GRAY);
		}
		else if (position==5)
		{
			lin_color.setBackgroundColor(Color.DKGRAY);
		}
		else
		{
			lin_color.setBackgroundColor(position%2==0 ? Color.GRAY : Color.DKGRAY);
		}
		ImageView thumb_image=(ImageView)vi.findViewById(R.id.appicon);

		HashMap<String, String> row = data.get(position);

		System.out.println("" + row.get("iconlink"));

		title.setText(row.get("name"));
		imageLoader.DisplayImage(row.get("iconlink"), thumb_image);

		// Turns the icon from 0 to 350 degrees around its centre in one second at constant speed,
		// once, and it runs again whenever a row is rebound while scrolling.
		RotateAnimation anim = new RotateAnimation(0.0f, 350.0f , Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(0);
		anim.setDuration(1000);
		thumb_image.startAnimation(anim);

		return vi;
	}
}
