<?xml version="1.0" encoding="UTF-8"?>
<AppModel>
    <objects>
        <object type="Browser" technology="Web">
            <name>Browser</name>
            <codeName>browser</codeName>
            <identification>
                <properties/>
            </identification>
            <children>
                <object type="WebElement" technology="Web">
                    <name>Search</name>
                    <codeName>searchField</codeName>
                    <identification>
                        <properties>
                            <property name="TagName" type="string" used="true" isRegExp="false">
                                <value>INPUT</value>
                            </property>
                        </properties>
                    </identification>
                </object>
            </children>
        </object>
    </objects>
</AppModel>
