package co.caldefen.driver.data.network.response

/**
 * The plan of a premium subscription; the same fields as a plan of the plan list.
 */
typealias PremiumPlan = PremiumPlansResultItem
