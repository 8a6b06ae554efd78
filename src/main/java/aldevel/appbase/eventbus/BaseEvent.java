package aldevel.appbase.eventbus;

/**
 * 事件的基类
 */
public abstract class BaseEvent {
}
