/*
 * Runs ContentLoader.loadNext() on the given looper's thread when a message with what equal to 1
 * arrives; any other message goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler
{
  private ContentLoader contentLoader;

  MessageHandler(ContentLoader loader, Looper looper)
  {
    super(looper);
    this.contentLoader = loader;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.contentLoader.loadNext();
      break;
    default:
      super.handleMessage(message);
      break;
    }
  }
}
