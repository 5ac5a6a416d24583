package com.lordarex.mixad.mediation;

/** Stand-in for the mixad SDK's details of an advertised app. */
public class b {
  private String name;
  private String version;
  private String developer;
  private String permissionUrl;
  private String privacyUrl;
  private String functionUrl;
  private String packageName;

  public void k(String name) {
    this.name = name;
  }

  public void o(String version) {
    this.version = version;
  }

  public void i(String developer) {
    this.developer = developer;
  }

  public void l(String permissionUrl) {
    this.permissionUrl = permissionUrl;
  }

  public void n(String privacyUrl) {
    this.privacyUrl = privacyUrl;
  }

  public void j(String functionUrl) {
    this.functionUrl = functionUrl;
  }

  public void p(String packageName) {
    this.packageName = packageName;
  }

  public String getName() {
    return name;
  }

  public String getPackageName() {
    return packageName;
  }
}
