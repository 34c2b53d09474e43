package unnamed;

public interface ZoomHandler extends DetailPage {
}
