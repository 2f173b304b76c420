/*
 * Spinner adapter over a list of CollectionFilter entries for FriendsActivity. The closed spinner
 * and its drop-down share one binding method and differ only in the platform layout they inflate.
 * Each entry shows the user's full name for a USER filter and the filter's title for any other
 * kind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.activities.FriendsActivity;

import java.util.ArrayList;

public final class FriendsSpinnerAdapter extends BaseAdapter {
   private final ArrayList<CollectionFilter> items;

   private FriendsActivity activity;

   private FriendsSpinnerAdapter(FriendsActivity activity, ArrayList items) {
      super();
      this.activity = activity;
      // The caller's list is kept as given, so changes the caller makes show up once the adapter
      // is notified.
      this.items = items;
   }

   // Public entry point to the private constructor; the extra argument is ignored.
   public FriendsSpinnerAdapter(FriendsActivity activity, ArrayList items, byte marker) {
      this(activity, items);
   }

   @Override public final int getCount() {
      return items.size();
   }

   @Override public final Object getItem(int position) {
      return items.get(position);
   }

   @Override public final long getItemId(int position) {
      return position;
   }

   @Override public final View getView(int position, View convertView, ViewGroup parent) {
      return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
   }

   @Override public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
   }

   private View bindView(int position, View convertView, ViewGroup parent, int layoutId) {
      TextView view;

      // A recycled view is reused as it is; both platform spinner layouts have a TextView root,
      // which the casts rely on.
      if (convertView == null) {
         view = (TextView) activity.getLayoutInflater().inflate(layoutId, parent, false);
      } else {
         view = (TextView) convertView;
      }

      final CollectionFilter collection = items.get(position);
      final String label;
      // A USER entry shows user.fullName even when it also has a title; every other kind shows its
      // title.
      if (collection.kind == CollectionFilterKind.USER) {
         label = collection.user.fullName;
      } else {
         label = collection.title;
      }
      view.setText(label);

      return view;
   }
}
