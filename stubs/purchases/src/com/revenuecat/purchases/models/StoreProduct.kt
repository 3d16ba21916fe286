/*
 * Stand-in for the RevenueCat purchases client's product models (see Purchases.kt).
 */
package com.revenuecat.purchases.models

class Price(val formatted: String)

class StoreProduct(val title: String, val description: String, val price: Price)

class StoreTransaction
