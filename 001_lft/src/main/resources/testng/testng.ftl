<!DOCTYPE suite SYSTEM "https://testng.org/testng-1.0.dtd">
<suite name="Suite">
  <test name="Tests">
    <packages>
      <package name="${package}*"/>
    </packages>
  </test>
</suite>
