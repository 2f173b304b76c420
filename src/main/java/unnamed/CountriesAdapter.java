/*
 * Backs the country picker's list view. Count, items and row text are read from
 * CountriesListActivity.getCountries on every call, so the adapter keeps no copy and always shows
 * the activity's current list. Item ids are simply positions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvaren.mwb.activities.CountriesListActivity;

/**
 * Rows come straight from the activity's country list; each shows the country's display name.
 */
public final class CountriesAdapter extends BaseAdapter
{
  private CountriesListActivity activity;

  public CountriesAdapter(CountriesListActivity countriesListActivity)
  {
    activity = countriesListActivity;
  }

  @Override
  public final int getCount()
  {
    return CountriesListActivity.getCountries(this.activity).size();
  }

  @Override
  public final Object getItem(int position)
  {
    return CountriesListActivity.getCountries(this.activity).get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Row views are recycled; the holder is set up only on first inflation.
    if (convertView == null)
    {
      // Inflates the platform's single-text row layout with attachToRoot false, because the list
      // adds the row to parent itself.
      convertView = this.activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
      TextViewHolder holder = new TextViewHolder((byte)0);
      holder.textView = ((TextView)convertView.findViewById(android.R.id.text1));
      convertView.setTag(holder);
    }
    TextViewHolder holder = (TextViewHolder)convertView.getTag();
    // Position has to be inside the country list, the same index that getCount and getItem use.
    holder.textView.setText(CountriesListActivity.getCountries(this.activity).get(position).name);
    return convertView;
  }
}
