package com.mivefen.student.home.model;

/***
 * 京东 -- 即将提现页面 单条数据实体类
 */
public class JdSoonTiXianBean {
}
