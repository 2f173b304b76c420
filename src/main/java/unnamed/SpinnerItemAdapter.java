package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

import java.util.ArrayList;

/**
 * Binds SpinnerItem rows to text views for the collection spinner.
 */
public final class SpinnerItemAdapter extends BaseAdapter {
    private NewWishActivity activity;
    private final ArrayList<SpinnerItem> items;

    private SpinnerItemAdapter(NewWishActivity newWishActivity, ArrayList<SpinnerItem> arrayList) {
        this.activity = newWishActivity;
        this.items = arrayList;
    }

    /**
     * The byte argument is ignored, and the list is held as given, not copied.
     */
    public SpinnerItemAdapter(NewWishActivity newWishActivity, ArrayList arrayList, byte b) {
        this(newWishActivity, arrayList);
    }

    /**
     * Ids are positions, so they change if the list is reordered.
     */
    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Header rows cannot be selected.
     */
    @Override
    public final boolean isEnabled(int i) {
        return ((SpinnerItem) this.items.get(i)).kind != SpinnerItemKind.HEADER;
    }

    /**
     * Reuses a recycled view when one is passed; the layout's root must be a TextView for the
     * cast.
     */
    private View bindItemView(int i, View view, ViewGroup viewGroup, int i2, boolean z) {
        TextView textView;
        if (view == null) {
            textView = (TextView) this.activity.getLayoutInflater().inflate(i2, viewGroup, false);
        } else {
            textView = (TextView) view;
        }
        SpinnerItem spinnerItem = (SpinnerItem) this.items.get(i);
        int i3 = spinnerItem.kind;
        textView.setText(i3 == SpinnerItemKind.COLLECTION ? spinnerItem.collectionInfo.collectionName : spinnerItem.label);
        if (z) {
            // Dropdown rows only: headers bold, user collections saturated, the rest pale.
            // userCollection must not be null on COLLECTION rows.
            textView.setTypeface(null, i3 == SpinnerItemKind.HEADER ? 1 : 0);
            textView.setTextColor(this.activity.getResources().getColor((i3 == SpinnerItemKind.COLLECTION && spinnerItem.collectionInfo.userCollection.booleanValue()) ? R.color.spinnerItemSaturatedText : R.color.spinnerItemPaleText));
        }
        return textView;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindItemView(i, view, viewGroup, 17367049, true);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The closed view shows the text alone, with no bold or color.
        return bindItemView(i, view, viewGroup, 17367048, false);
    }
}
