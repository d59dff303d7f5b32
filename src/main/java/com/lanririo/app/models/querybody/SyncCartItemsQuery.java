package com.lanririo.app.models.querybody;

import com.lanririo.app.models.BaseModel;
import com.lanririo.app.models.greendao.CartItem;

import java.util.List;

/**
 * Request body with the whole local cart, which the server takes in place of its own.
 */
public class SyncCartItemsQuery extends BaseModel {
    /**
     * The capitalized name is the JSON key Gson writes; the list is sent as passed.
     */
    private List<CartItem> CartItems;

    public SyncCartItemsQuery(List<CartItem> cartItems) {
        CartItems = cartItems;
    }
}
