package adnetwork;

import android.app.Activity;

// SKELETON: to be written
public class HelpTODevelopersActivity extends Activity {
}
