package com.evrador.app.manager.model;

/**
 * 认证消耗Bean
 */
public class AuthenticationConsumeBean {
}
