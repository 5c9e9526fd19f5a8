package com.vallador.joycity.bean;

/**
 * 微信客服：与QQ客服相同的名称和号码
 */
public class WechatKefu extends Kefu {
}
