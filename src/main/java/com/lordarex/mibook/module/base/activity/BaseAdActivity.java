package com.lordarex.mibook.module.base.activity;

import com.lordarex.mibook.core.base.activity.MiActivityBase;

/** A screen of the wallet pages (income, commission, ad missions). */
public class BaseAdActivity extends MiActivityBase {
}
