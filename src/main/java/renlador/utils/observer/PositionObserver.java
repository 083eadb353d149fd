package renlador.utils.observer;

/**
 * This interface is used for an object to act as observer for OrbitPositions. 
 * It must implement this update() method and also getId() method
 * to have a name for observed object.
 * <p>
 * @see renlador.utils.observer.OrbitPositions
 */
public interface PositionObserver{

	/**
	 * Receives the subject so the observer can fetch positions from it.
	 */
	public void update(OrbitPositions subject);
	public String getId();
}
