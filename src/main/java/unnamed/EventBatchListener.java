package unnamed;

import java.util.List;

/**
 *  복수의 이벤트를 단일 배치로 전달하기 위한 인터페이스입니다.
 *
 *  subscriber는 eventQueue에 등록되어 있는 이벤트들을 로딩/전달하는 역할을 합니다.
 */
public interface EventBatchListener
{
    /**
     *  eventQueue의 이벤트 리스트를 subscriber에게 전달합니다.
     *
     * @param events 전달하려는 이벤트 리스트
     */
    void deliver(final List events);
}
