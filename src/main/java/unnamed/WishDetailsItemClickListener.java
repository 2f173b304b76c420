/*
 * Routes taps on wish details list rows by the type of holder in the row's tag. A comment row
 * opens the author's profile, and an offer row opens its URL through an ACTION_VIEW intent. A
 * TextViewHolder row marks the presenter loaded once and refreshes, while a TwoTextViewHolder row
 * resets the presenter and refreshes. A row with any other tag, or none, is ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valvaren.mwb.activities.ProfileActivity;
import com.valvaren.mwb.activities.WishDetailsActivity;

public final class WishDetailsItemClickListener
  implements AdapterView.OnItemClickListener
{
  private WishDetailsActivity activity;

  public WishDetailsItemClickListener(WishDetailsActivity wishDetailsActivity)
  {
    this.activity = wishDetailsActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // instanceof is false for a null tag, so an untagged row passes every branch and nothing
    // happens.
    Object tag = view.getTag();
    if ((tag instanceof WishCommentViewHolder))
    {
      Intent profileIntent = new Intent(this.activity.getBaseContext(), ProfileActivity.class);
      profileIntent.putExtra("ID", ((WishCommentViewHolder)tag).authorId);
      this.activity.startActivity(profileIntent);
    }
    else if ((tag instanceof OfferViewHolder))
    {
      // An empty offer URL is only logged and nothing opens.
      String url = ((OfferViewHolder)tag).offerUrl;
      if (TextUtils.isEmpty(url))
      {
        Log.w("BaseActivity", "No offer url");
      }
      else
      {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // Any non-empty string is handed to the system as given, and whichever app handles
        // ACTION_VIEW for it opens it.
        viewIntent.setData(Uri.parse(url));
        this.activity.startActivity(viewIntent);
      }
    }
    else if ((tag instanceof TextViewHolder))
    {
      WishDetailsActivity.getPresenter(this.activity).markLoadedOnce(true);
      // The presenter is updated before the refresh so the new content is built from the changed
      // state.
      WishDetailsActivity.refreshContent(this.activity);
    }
    else if ((tag instanceof TwoTextViewHolder))
    {
      // Unlike the branch above, this clears the presenter before the same refresh.
      WishDetailsActivity.getPresenter(this.activity).reset();
      WishDetailsActivity.refreshContent(this.activity);
    }
  }

}
