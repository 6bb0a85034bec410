package ch.torrera.models;

/**
 * Classe decrite par une ligne d'une liste de classes (paquetage et nom).
 */
public class ClassInfo {

	private final String packageName;

	private final String className;

	public ClassInfo(String packageName, String className) {
		this.packageName = packageName;
		this.className = className;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClassName() {
		return className;
	}
}
