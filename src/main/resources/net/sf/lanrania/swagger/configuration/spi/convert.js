// Puts each configuration, parsed, into "definitions" under its name from the document's
// "configurations" list, drops that list and returns the document as JSON text.
function convert(swagger, configurations) {
	var document = JSON.parse(swagger);
	var names = document.configurations;
	delete document.configurations;
	document.definitions = document.definitions || {};
	for (var i = 0; i < names.length; i++) {
		document.definitions[names[i]] = JSON.parse(configurations[i]);
	}
	return JSON.stringify(document);
}
