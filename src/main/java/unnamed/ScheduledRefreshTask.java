/*
 * Refreshes the model, then posts Model's poll task on Model's handler to run 86400000 ms (24
 * hours) later.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

public final class ScheduledRefreshTask implements Runnable {
    private Model model;

    public ScheduledRefreshTask(Model model) {
        this.model = model;
    }

    @Override
    public final void run() {
        Model.refresh(model);
        Model.getHandler(model).postDelayed(Model.getPollTask(model), 86400000L);//24 hours
    }
}
