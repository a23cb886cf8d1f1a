/*
 * Callbacks for sharing or viewing a chosen promo bean.
 */
package com.zentatra.dsr_client.ui.promo.interfaces;

import com.zentatra.dsr_client.ui.promo.bean.PromoBean;

public interface PromoInterface {
	void sharePromo(PromoBean promoBean);
	void viewPromo(PromoBean promoBean);
}
