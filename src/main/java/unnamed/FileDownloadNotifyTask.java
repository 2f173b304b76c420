/*
 * After a download, if the file now exists at its cache path, each Messenger registered for that
 * file name is sent a DownloadFile message carrying the name. The listener entry is then removed.
 */
package unnamed;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.valvaren.mwb.model.Model;

import java.io.File;
import java.util.ArrayList;

public final class FileDownloadNotifyTask extends ImageDownloadTask {
	private Model model;
	private String fileName;
	
	public FileDownloadNotifyTask(Model model, String fileName) {
		this.model = model;
		this.fileName = fileName;
	}
	
	@Override protected final void onPostExecute(Object result) {
		if((new File(WishUtils.cachePath(model, fileName))).exists()) {
			ArrayList<Messenger> client_references = (ArrayList<Messenger>) Model.getDownloadListeners(model).get(fileName);
			// A RemoteException from one client is printed and the loop goes on to the rest.
			for(Messenger client : client_references) {
				try {
					client.send(Message.obtain(null, ServiceAction.DownloadFile.ordinal(), fileName));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			// Removal happens only when the file exists, so listeners for a missing file stay
			// registered.
			Model.getDownloadListeners(model).remove(fileName);
		}
	}		
}
