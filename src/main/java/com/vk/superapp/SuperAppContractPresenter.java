/*
 * Joins the base screen contract and the item click callbacks into one presenter interface, and
 * adds tab selection by id. The nested DefaultImpls class holds seven static lifecycle methods.
 * Each passes the given presenter unchanged to the same-named method of
 * BaseScreenContract.DefaultImpls and adds no logic of its own.
 */
package com.vk.superapp;

import core.ui.mvp.BaseScreenContract;

import com.vk.superapp.holders.SuperAppClickListener;

/**
 * Presenter contract of the SuperApp screen.
 */
public interface SuperAppContractPresenter extends BaseScreenContract, SuperAppClickListener {

    void selectTab(int tabId);

    /**
     * Default implementations, delegating to {@link BaseScreenContract.DefaultImpls}.
     */
    final class DefaultImpls {
        /**
         * Only onBackPressed returns a value, and it hands back the base result untouched, so the
         * caller sees exactly what the base default decided.
         */
        public static boolean onBackPressed(SuperAppContractPresenter contract) {
            return BaseScreenContract.DefaultImpls.onBackPressed(contract);
        }

        public static void onDestroy(SuperAppContractPresenter contract) {
            BaseScreenContract.DefaultImpls.onDestroy(contract);
        }

        public static void onDestroyView(SuperAppContractPresenter contract) {
            BaseScreenContract.DefaultImpls.onDestroyView(contract);
        }

        public static void onPause(SuperAppContractPresenter contract) {
            BaseScreenContract.DefaultImpls.onPause(contract);
        }

        public static void onResume(SuperAppContractPresenter contract) {
            BaseScreenContract.DefaultImpls.onResume(contract);
        }

        public static void onStart(SuperAppContractPresenter contract) {
            BaseScreenContract.DefaultImpls.onStart(contract);
        }

        public static void onStop(SuperAppContractPresenter contract) {
            BaseScreenContract.DefaultImpls.onStop(contract);
        }
    }
}
