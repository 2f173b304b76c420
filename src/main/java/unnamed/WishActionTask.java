package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONObject;

public final class WishActionTask extends HttpRequestTask {
    private Model model;
    private Long id;
    private ShopType wish;
    private String label;
    private Integer position;

    public WishActionTask(Model model, Long id, ShopType wish, String label,
                          Integer position) {
        super();
        this.model = model;
        this.id = id;
        this.wish = wish;
        this.label = label;
        this.position = position;
    }

    /**
     * super.onPostExecute is not called, and all handling, null result included, is left to
     * parseOffers. The id is unboxed, so it must be non-null.
     */
    @Override
    protected final void onPostExecute(Object result) {
        Model.parseOffers(model, id.longValue(), wish, (JSONObject) result,
                label, position);
    }
}
