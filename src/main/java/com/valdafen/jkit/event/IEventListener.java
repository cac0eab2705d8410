package com.valdafen.jkit.event;

/**
 * 설명 : 이벤트 리스너의 상위 타입.
 */
public interface IEventListener
{
}
