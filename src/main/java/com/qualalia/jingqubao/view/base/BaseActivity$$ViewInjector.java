/*
 * Supplies ButterKnife's inject and reset hooks for BaseActivity; both bodies are empty, so
 * calling them changes nothing.
 */
package com.qualalia.jingqubao.view.base;

import butterknife.ButterKnife;

// BaseActivity binds no views of its own; subclasses' injectors call this first.
public class BaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseActivity target, Object source) {
  }

  public static void reset(BaseActivity target) {
  }
}
