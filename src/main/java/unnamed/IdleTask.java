/*
 * A request task that adds no behaviour: its constructor only calls the HttpRequestTask
 * constructor.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

public final class IdleTask extends HttpRequestTask {
    public IdleTask(Model model) {
        super();
    }
}
