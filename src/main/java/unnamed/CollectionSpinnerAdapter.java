package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.activities.MainActivity;

import java.util.ArrayList;

/**
 * Spinner adapter over collection entries. It keeps the list passed in rather than a copy, so
 * changes show after notifyDataSetChanged.
 */
public final class CollectionSpinnerAdapter extends BaseAdapter {
    final private ArrayList<CollectionSpinnerItem> items;
    private MainActivity activity;

    private CollectionSpinnerAdapter(MainActivity activity, ArrayList<CollectionSpinnerItem> arrayList) {
		this.activity = activity;
        this.items = arrayList;
    }

    /**
     * The byte argument is ignored.
     */
    public CollectionSpinnerAdapter(MainActivity mainActivity, ArrayList<CollectionSpinnerItem> arrayList, byte b) {
        this(mainActivity, arrayList);
    }

    /**
     * Reuses the given view, which must be a TextView, or else inflates layout n2 without
     * attaching it. COLLECTION_TYPE entries show the collection name and other entries their
     * title.
     */
    private View createItemView(int n, View view, ViewGroup viewGroup, int n2) {
        TextView textView;
        if (view == null) {
            textView = (TextView) activity.getLayoutInflater().inflate(n2, viewGroup, false);
        } else {
            textView = (TextView) view;
        }
        CollectionSpinnerItem collectionSpinnerItem = items.get(n);
        textView.setText(collectionSpinnerItem.type == CollectionSpinnerItemType.COLLECTION_TYPE ? collectionSpinnerItem.collectionInfo.collectionName : collectionSpinnerItem.title);
        return textView;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getDropDownView(int n, View view, ViewGroup viewGroup) {
        return createItemView(n, view, viewGroup, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final Object getItem(int n) {
        return items.get(n);
    }

    @Override
    public final long getItemId(int n) {
        // The item id is simply the position.
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        return createItemView(n, view, viewGroup, android.R.layout.simple_spinner_item);
    }
}
