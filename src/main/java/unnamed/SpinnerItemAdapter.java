/*
 * Adapts a list of SpinnerItem rows to a Spinner, rendering both the closed view and the dropdown
 * through one shared binding method. Collection rows show their collection name, and other rows
 * show their label. Only the dropdown applies bold headers and a saturated or pale text colour.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;

import java.util.ArrayList;

public final class SpinnerItemAdapter extends BaseAdapter {
    private NewWishActivity activity;
    private final ArrayList<SpinnerItem> items;

    private SpinnerItemAdapter(NewWishActivity newWishActivity, ArrayList<SpinnerItem> arrayList) {
        this.activity = newWishActivity;
        this.items = arrayList;
    }

    public SpinnerItemAdapter(NewWishActivity newWishActivity, ArrayList arrayList, byte b) {
        this(newWishActivity, arrayList);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final boolean isEnabled(int position) {
        // Only rows whose kind is HEADER are disabled; every other kind stays selectable.
        return this.items.get(position).kind != SpinnerItemKind.HEADER;
    }

    private View bindItemView(int position, View view, ViewGroup viewGroup, int layoutId, boolean dropDown) {
        TextView textView;
        if (view == null) {
            // A recycled view is reused as it is, so every attribute set below is set again on
            // each bind; the closed view never changes typeface or colour.
            textView = (TextView) this.activity.getLayoutInflater().inflate(layoutId, viewGroup, false);
        } else {
            textView = (TextView) view;
        }
        SpinnerItem spinnerItem = this.items.get(position);
        int kind = spinnerItem.kind;
        textView.setText(kind == SpinnerItemKind.COLLECTION ? spinnerItem.collectionInfo.collectionName : spinnerItem.label);
        if (dropDown) {
            textView.setTypeface(null, kind == SpinnerItemKind.HEADER ? Typeface.BOLD : Typeface.NORMAL);
            // Saturated text is used only for collection rows whose userCollection is true, and
            // every other row gets the pale colour. userCollection is unboxed here, so it must be
            // non-null on collection rows.
            textView.setTextColor(this.activity.getResources().getColor((kind == SpinnerItemKind.COLLECTION && spinnerItem.collectionInfo.userCollection.booleanValue()) ? R.color.spinnerItemSaturatedText : R.color.spinnerItemPaleText));
        }
        return textView;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return bindItemView(position, view, viewGroup, android.R.layout.simple_spinner_dropdown_item, true);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        return bindItemView(position, view, viewGroup, android.R.layout.simple_spinner_item, false);
    }
}
