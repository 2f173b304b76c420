/*
 * Sends a comment from the wish details screen when Enter is pressed. On key-down it hides the
 * soft keyboard. If the input holds non-blank text and the presenter has a wish, it sends a
 * SendComment message with the text and the wish, clears the input, asks for a scroll to the
 * bottom and shows a toast.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvaren.mwb.R;
import com.valvaren.mwb.activities.WishDetailsActivity;

public final class CommentSubmitKeyListener
  implements View.OnKeyListener
{
  private WishDetailsActivity activity;

  public CommentSubmitKeyListener(WishDetailsActivity wishDetailsActivity)
  {
    this.activity = wishDetailsActivity;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  { boolean handled=false;
    // Only the key-down of Enter is consumed; the key-up and every other key return false, so
    // normal key handling goes on for them.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
    {
      InputMethodManager inputMethodManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      // The keyboard is hidden on every Enter press, including presses where nothing is sent.
      inputMethodManager.hideSoftInputFromWindow(WishDetailsActivity.getCommentInput(this.activity).getWindowToken(), 0);
      // The trim is used only for the blank check, and the text sent below is untrimmed, so " hi "
      // goes out with its spaces while an input of only spaces sends nothing.
      if ((WishDetailsActivity.getCommentInput(this.activity).getText().toString().trim().length() != 0) && (WishDetailsActivity.getPresenter(this.activity).hasWish()))
      {
        this.activity.sendMessage(ServiceAction.SendComment, new Object[] { WishDetailsActivity.getCommentInput(this.activity).getText().toString(), WishDetailsActivity.getPresenter(this.activity).getWish() });
        WishDetailsActivity.markScrollPending(this.activity, true);
        WishDetailsActivity.getCommentInput(this.activity).setText("");
        WishDetailsActivity.requestScrollToBottom(this.activity);
        Toast.makeText(this.activity.getBaseContext(), R.string.comment_added, Toast.LENGTH_LONG).show();
      }
      // Enter counts as handled even when the comment was blank or no wish was loaded, so the
      // event does not reach the view's own handling.
      handled = true;
    }
    return handled;
  }
}
