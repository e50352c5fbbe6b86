/*
 * Shows a full-screen list of apps read from the JSON feed at Global.feed_link. onCreate lays out
 * the list and starts LoadApps. LoadApps downloads and parses the feed off the UI thread into rows
 * of name and absolute icon URL. Back on the UI thread, onPostExecute hands the rows to
 * TicktostartAdapter, or shows a toast when the load failed.
 */
package adnetwork;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.brarelia.call.pic.in.pic.photo.collage.Global;
import com.brarelia.call.pic.in.pic.photo.collage.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * More apps: the developer's apps from the ad network's feed (Global.feed_link), a JSON array of
 * objects with "name" and "iconlink", shown through TicktostartAdapter.
 */
public class HelpTODevelopersActivity extends Activity {

	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.more_apps);
		list = (ListView) findViewById(R.id.list);
		new LoadApps().execute(Global.feed_link);
	}

	class LoadApps extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... params) {
			try {
				URL feed = new URL(params[0]);
				HttpURLConnection connection = (HttpURLConnection) feed.openConnection();
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						connection.getInputStream(), "UTF-8"));
				StringBuilder text = new StringBuilder();
				String line;
				// readLine drops the line breaks, but the joined text still parses because JSON
				// allows breaks only as whitespace between tokens.
				while ((line = reader.readLine()) != null) {
					text.append(line);
				}
				reader.close();
				JSONArray apps = new JSONArray(text.toString());
				ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("name", app.getString("name"));
					// Links may be relative to the feed.
					row.put("iconlink", new URL(feed, app.getString("iconlink")).toString());
					rows.add(row);
				}
				return rows;
			} catch (Exception e) {
				// Any failure ends here and returns null: no connection, an HTTP error status
				// (getInputStream throws), malformed JSON or a missing key.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> rows) {
			// null means the load failed. An empty list is a successful load, so it gets neither a
			// toast nor an adapter.
			if (rows == null) {
				Toast.makeText(HelpTODevelopersActivity.this, "Could not load the apps",
						Toast.LENGTH_SHORT).show();
			} else if (!rows.isEmpty()) {
				list.setAdapter(new TicktostartAdapter(HelpTODevelopersActivity.this, rows));
			}
		}
	}
}
