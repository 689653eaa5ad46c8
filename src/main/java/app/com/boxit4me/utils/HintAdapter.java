/*
 * Wraps ArrayAdapter so that the last string in its data serves as a hint and is left out of the
 * reported count. Each constructor passes its arguments straight to the matching ArrayAdapter
 * constructor. The hintPadding argument is used as the layout resource that ArrayAdapter inflates
 * for each row.
 */
package app.com.boxit4me.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class HintAdapter extends ArrayAdapter<String> {

    public HintAdapter(Context context, List<String> objects, int hintPadding, int textViewResourceId) {

        super(context, hintPadding, textViewResourceId, objects);

    }

    public HintAdapter(Context context, int hintPadding) {
        super(context,hintPadding);

    }

    public HintAdapter(Context context, int hintPadding, int textViewResourceId) {
        super(context, hintPadding, textViewResourceId);

    }

    public HintAdapter(Context context, int hintPadding, String[] objects) {
        super(context,hintPadding, objects);

    }

    public HintAdapter(Context context, int hintPadding, int textViewResourceId, String[] objects) {
        super(context,hintPadding, textViewResourceId, objects);

    }

    public HintAdapter(Context context, int hintPadding, List<String> objects) {
        super(context, hintPadding, objects);

    }

    public HintAdapter(Context context, int hintPadding, int textViewResourceId, List<String> objects) {
        super(context, hintPadding, textViewResourceId, objects);

    }

    @Override
    public int getCount() {
        // the last item is the hint and is not listed
        int count = super.getCount();
        // With 4 strings the adapter reports 3, so the last one is not listed. An empty adapter
        // stays at 0 rather than -1. getItem still reads the full list, so the hint remains
        // reachable at position getCount().
        return count>0 ? count-1 : count;
    }
}
