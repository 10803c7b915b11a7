/*
 * Declares a class with no members and no declared superclass.
 */
package com.quadania.pa.activity.cashier.notuse;

public class CashierAddActivity  {
}
