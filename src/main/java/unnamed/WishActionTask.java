/*
 * Hands the raw offers response for one wish to Model.parseOffers, together with the shop, sort
 * and pricing given at construction; all parsing and event dispatch happen there.
 */
package unnamed;

import com.valvaren.mwb.model.Model;

import org.json.JSONObject;

public final class WishActionTask extends HttpRequestTask {
    private Model model;
    private Long wishId;
    private ShopType shop;
    private String sort;
    private Integer pricing;

    public WishActionTask(Model model, Long wishId, ShopType shop, String sort,
                          Integer pricing) {
        super();
        this.model = model;
        this.wishId = wishId;
        this.shop = shop;
        this.sort = sort;
        this.pricing = pricing;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // There is no null check here: the result goes straight through whether null or not, and
        // wishId must be non-null for longValue.
        Model.parseOffers(model, wishId.longValue(), shop, (JSONObject) result,
                sort, pricing);
    }
}
