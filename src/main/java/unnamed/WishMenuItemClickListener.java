/*
 * Handles the four items of the wish actions popup menu, matched against the items given to the
 * constructor. Reserve sends AddWarrant and shows a toast. Share sends the wish URL as plain text
 * through a chooser. Edit opens NewWishActivity for a result with the wish id. Delete opens a
 * confirmation dialog whose WishDeleteConfirmListener uses the activity field.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.NewWishActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;

public final class WishMenuItemClickListener
  implements PopupMenu.OnMenuItemClickListener
{
  private MenuItem warrantItem;
  private MenuItem shareItem;
  private MenuItem editItem;
  private MenuItem deleteItem;
  /**
   * This is package-visible so WishDeleteConfirmListener can reach the activity after the dialog
   * is confirmed.
   */
  final WishDetailsActivity activity;

  public WishMenuItemClickListener(WishDetailsActivity wishDetailsActivity, MenuItem warrantItem, MenuItem shareItem, MenuItem editItem, MenuItem deleteItem)
  {
    activity = wishDetailsActivity;
    this.warrantItem = warrantItem;
    this.shareItem = shareItem;
    this.editItem = editItem;
    this.deleteItem = deleteItem;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem menuItem)
  {
    boolean clicked = false;
    // Items are compared by reference, so only the MenuItem instances passed in match; any other
    // item returns false.
    if (menuItem == this.warrantItem)
    {
      activity.sendMessage(ServiceAction.AddWarrant, WishDetailsActivity.getPresenter(activity).getWish());
      Toast.makeText(activity.getBaseContext(), R.string.reservation_added, Toast.LENGTH_SHORT).show();
      clicked = true;
    }
    else if (menuItem == this.shareItem)
    {
      String url = WishDetailsActivity.getPresenter(activity).getWish().url;
      // Turn protocol-relative and site-relative links into absolute ones.
      if ((!url.startsWith("http://")) && (!url.startsWith("https://")))
      {
        if (url.startsWith("//"))
        {
          url = "https:" + url;
        }
        else
        {
          // A URL that is neither absolute nor starts with "/" is not shared, and false is
          // returned so the click counts as unhandled.
          if (!url.startsWith("/"))
            return clicked;
          // A path such as "/wish/5" gets the fixed site origin put in front of it.
          url = "https://gifts.example" + url;
        }
      }
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, url);
      activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
      clicked = true;
    }
    else if (this.editItem == menuItem)
    {
      Intent intent = new Intent(activity, NewWishActivity.class);
      intent.putExtra("ID", WishDetailsActivity.getPresenter(activity).getWish().wishId);
      // The result of this request comes back to the activity's onActivityResult with the request
      // code given here.
      activity.startActivityForResult(intent, 43536);
      clicked = true;
    }
    else if (this.deleteItem == menuItem)
    {
      // Nothing is removed at this point; RemoveWish is sent only from the confirm callback.
      new ConfirmationDialog(activity, activity.getString(R.string.header_wish_delete), activity.getString(R.string.text_wish_delete), activity.getString(R.string.ok), new WishDeleteConfirmListener(this)).show();
      clicked = true;
    }
    return clicked;
  }
}
