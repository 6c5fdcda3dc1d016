package com.mivefen.student.utils;

import android.content.Context;

import com.mivefen.student.home.model.JdQingDanBean;
import com.mivefen.student.home.model.QingDanAndGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案清单: keeps the user's plan lists with their loaded goods, and which plans are shown on
 * the home strip (mainShow) and which one is selected (select). These flags live on each plan's
 * JdQingDanBean.
 */
public class QingDanGoodsUtils {

    /**
     * Replaced as a whole by initQingDanDetialsList, so a list taken earlier from
     * getAllQingDanAndGoodsBeanList goes stale.
     */
    private List<QingDanAndGoodsBean> mAllQingDanAndGoodsBeanList = new ArrayList<>();

    public QingDanGoodsUtils(Context context) {
    }

    /**
     * Replaces the plans with a freshly loaded list. A plan already known keeps its loaded goods
     * and its shown and selected flags.
     */
    public void initQingDanDetialsList(List<JdQingDanBean> jdQingDanBeans) {
        List<QingDanAndGoodsBean> list = new ArrayList<>();
        for (JdQingDanBean bean : jdQingDanBeans) {
            // Looked up in the old list, which is still in place until the assignment below.
            QingDanAndGoodsBean old = getQingDanAndGoodsBean(bean.getId());
            if (old != null) {
                // The flags are copied onto the fresh bean because the fresh bean replaces the old
                // one.
                bean.setSelect(old.getJdQingDanBean().isSelect());
                bean.setMainShow(old.getJdQingDanBean().isMainShow());
            }
            // A new plan starts with null goods, which getSelectQingDanAndGoodsBean treats as not
            // loaded yet.
            list.add(new QingDanAndGoodsBean(bean, old == null ? null : old.getQingDanDeitalBean()));
        }
        // Plans missing from the new list are dropped together with their goods.
        mAllQingDanAndGoodsBeanList = list;
    }

    /**
     * Stores a plan with its goods: replaces the goods of the plan with the same id, or adds it.
     */
    public void addQingDanDetialsList(QingDanAndGoodsBean qingDanAndGoodsBean) {
        // Matched by getDesignId. initQingDanDetialsList looks plans up by getId, so the two ids
        // must agree.
        QingDanAndGoodsBean old = getQingDanAndGoodsBean(qingDanAndGoodsBean.getDesignId());
        if (old != null) {
            // Only the goods change. The stored plan bean keeps its shown and selected flags.
            old.setQingDanDeitalBean(qingDanAndGoodsBean.getQingDanDeitalBean());
        } else {
            mAllQingDanAndGoodsBeanList.add(qingDanAndGoodsBean);
        }
    }

    /**
     * The plan with this id, or null.
     */
    public QingDanAndGoodsBean getQingDanAndGoodsBean(int designId) {
        for (QingDanAndGoodsBean bean : mAllQingDanAndGoodsBeanList) {
            // The first match wins if an id occurs twice.
            if (bean.getDesignId() == designId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Makes the plan with this id the only selected one.
     */
    public void setMainSelect(int designId) {
        for (QingDanAndGoodsBean bean : mAllQingDanAndGoodsBeanList) {
            // Clears every other plan. An unknown id leaves nothing selected.
            bean.getJdQingDanBean().setSelect(bean.getDesignId() == designId);
        }
    }

    /**
     * Shows the plan with this id on the home strip.
     */
    public void setMainShow(int designId) {
        QingDanAndGoodsBean bean = getQingDanAndGoodsBean(designId);
        // Other plans stay shown, so more than two can end up on the strip. An unknown id is
        // ignored.
        if (bean != null) {
            bean.getJdQingDanBean().setMainShow(true);
        }
    }

    /**
     * The default strip: the first two plans shown, the first one selected.
     */
    public void setMainShowQingDanAndGoodsBeanList() {
        for (int i = 0; i < mAllQingDanAndGoodsBeanList.size(); i++) {
            JdQingDanBean bean = mAllQingDanAndGoodsBeanList.get(i).getJdQingDanBean();
            // With three plans: shown true, true, false and selected true, false, false. A single
            // plan is shown and selected alone.
            bean.setMainShow(i < 2);
            bean.setSelect(i == 0);
        }
    }

    /**
     * The plans shown on the home strip, in list order.
     */
    public List<JdQingDanBean> getMainShowJdQingDanBeans() {
        List<JdQingDanBean> list = new ArrayList<>();
        for (QingDanAndGoodsBean bean : mAllQingDanAndGoodsBeanList) {
            if (bean.getJdQingDanBean().isMainShow()) {
                list.add(bean.getJdQingDanBean());
            }
        }
        return list;
    }

    /**
     * The selected plan with its detail, or null when none is selected or its detail has not
     * arrived yet.
     */
    public QingDanAndGoodsBean getSelectQingDanAndGoodsBean() {
        for (QingDanAndGoodsBean bean : mAllQingDanAndGoodsBeanList) {
            // A selected plan whose goods have not arrived is skipped, so null can also mean still
            // loading.
            if (bean.getJdQingDanBean().isSelect() && bean.getQingDanDeitalBean() != null) {
                return bean;
            }
        }
        return null;
    }

    public List<QingDanAndGoodsBean> getAllQingDanAndGoodsBeanList() {
        // The live list, not a copy. Changes made by callers change this state.
        return mAllQingDanAndGoodsBeanList;
    }
}
