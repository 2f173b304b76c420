/*
 * Backs the collection spinner with a list of CollectionSpinnerItem entries. getView and
 * getDropDownView share one row builder and differ only in the platform layout they pass, so the
 * closed spinner and its open list show the same text. The list is kept by reference, not copied.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.activities.MainActivity;

import java.util.ArrayList;

public final class CollectionSpinnerAdapter extends BaseAdapter {
    /**
     * Spinner positions index straight into this list, and CollectionSpinnerListener reads the
     * activity's collection items at the same position, so both must hold the entries in the same
     * order.
     */
    final private ArrayList<CollectionSpinnerItem> items;
    private MainActivity activity;

    private CollectionSpinnerAdapter(MainActivity activity, ArrayList<CollectionSpinnerItem> arrayList) {
		this.activity = activity;
        this.items = arrayList;
    }

    /**
     * The byte argument is ignored; it only selects this public overload, which delegates to the
     * private constructor.
     */
    public CollectionSpinnerAdapter(MainActivity mainActivity, ArrayList<CollectionSpinnerItem> arrayList, byte b) {
        this(mainActivity, arrayList);
    }

    /**
     * Reuses the given view, which must be a TextView, or else inflates layoutId without
     * attaching it. COLLECTION_TYPE entries show the collection name and other entries their
     * title.
     */
    private View createItemView(int position, View view, ViewGroup viewGroup, int layoutId) {
        TextView textView;
        if (view == null) {
            textView = (TextView) activity.getLayoutInflater().inflate(layoutId, viewGroup, false);
        } else {
            textView = (TextView) view;
        }
        CollectionSpinnerItem collectionSpinnerItem = items.get(position);
        // A COLLECTION_TYPE entry must carry a collectionInfo, which the single-argument
        // CollectionSpinnerItem constructor supplies; ALL entries need a title instead.
        textView.setText(collectionSpinnerItem.type == CollectionSpinnerItemType.COLLECTION_TYPE ? collectionSpinnerItem.collectionInfo.collectionName : collectionSpinnerItem.title);
        return textView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return createItemView(position, view, viewGroup, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are inserted or removed ahead
        // of an item.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        return createItemView(position, view, viewGroup, android.R.layout.simple_spinner_item);
    }
}
