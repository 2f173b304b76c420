/*
 * A request task that adds no handling or state of its own to HttpRequestTask.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

public final class EmptyModelTask extends HttpRequestTask 
{

	public EmptyModelTask(Model model) {
		super();
	}
	
}
