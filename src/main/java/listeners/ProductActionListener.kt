package listeners

import de.garbelio.trackmytime.model.inventory.Product

/** A click on an action of a product row: add to wishlist or inventory, track it. */
typealias ProductActionListener = ItemClickListener<Product>
