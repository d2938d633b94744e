<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:com-cj-dir:tags" prefix="d" %>
<html>
<body>
<h1>Web application root</h1>
<table>
<d:dir path="/" sort="1">
<tr><td><%= fileName %></td><td><%= fileSize %></td><td><%= fileDate %></td></tr>
</d:dir>
</table>
<p>Newest file: <d:lastFile path='<%= application.getRealPath( "/") %>'/></p>
<d:lastFile id="newest" path='<%= application.getRealPath( "/") %>' pattern="*.jsp"/>
<p>Newest page: <%= newest %></p>
</body>
</html>
