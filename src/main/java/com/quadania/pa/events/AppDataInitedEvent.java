package com.quadania.pa.events;

/**
 * 应用数据加载完成
 */
public class AppDataInitedEvent {
}
